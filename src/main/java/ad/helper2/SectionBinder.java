/*
 * Renders one section of an AdDebugSnapshot when invoked with a composer. $state$Iterable chooses
 * the section, and the snapshot is passed unchanged to the matching AdHelperUiKt function with a
 * fixed Y.z_2.G(1).
 */
package ad.helper2;

import app.ads.AdDebugSnapshot;

public final class SectionBinder implements n7.e_2 {
    public final int $state$Iterable;
    public final AdDebugSnapshot $section;

    /**
     * Only the snapshot and the variant are stored, and the variant decides which section invoke
     * draws.
     */
    public SectionBinder(AdDebugSnapshot adDebugSnapshot, int flags, int variant) {
        this.$state$Iterable = variant;
        this.$section = adDebugSnapshot;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Y.m_2 composer;
        // 0 draws startup and resume, 1 draws the overview, and any other value, including
        // negatives, draws the eCPM inventory.
        switch (this.$state$Iterable) {
            case 0:
                composer = (Y.m_2) obj;
                ((Integer) obj2).getClass();
                AdHelperUiKt.showStartupAndResume(this.$section, composer, Y.z_2.G(1));
                return a7.B_2.a;
            case 1:
                composer = (Y.m_2) obj;
                ((Integer) obj2).getClass();
                AdHelperUiKt.showOverview(this.$section, composer, Y.z_2.G(1));
                return a7.B_2.a;
            default:
                composer = (Y.m_2) obj;
                ((Integer) obj2).getClass();
                AdHelperUiKt.showEcpmInventory(this.$section, composer, Y.z_2.G(1));
                return a7.B_2.a;
        }
    }
}
