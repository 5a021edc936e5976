package runtime

import bell.BellRuntimeController

/** The application's one bell runtime controller (app/di binding 16), which the bell service drives. */
class BellRuntimeHolder(val controller: BellRuntimeController)
