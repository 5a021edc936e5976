package activity

import net.zalrenor.chuongchanhniem.features.app.presentation.MainHostActivity

/** The activity component's injector of MainHostActivity's fields. */
interface ActivityInjector {
    fun injectMainHostActivity(activity: MainHostActivity)
}
