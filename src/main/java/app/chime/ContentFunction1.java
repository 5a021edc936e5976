package app.chime;

/**
 * Forwards the captured values to ChimeComponents.PlayPreviewRow with a fresh G(1) flag; the
 * incoming Integer is never read.
 */
public final class ContentFunction1 implements n7.e_2 {
    public final int $value;
    public final boolean $visible;
    public final boolean $enabled;
    public final n7.a_2 $onClick;

    /**
     * i9 is accepted but not stored.
     */
    public ContentFunction1(int i, boolean z, boolean z2, n7.a_2 function0, int i9) {
        this.$value = i;
        this.$visible = z;
        this.$enabled = z2;
        this.$onClick = function0;
    }

    @Override // n7.e_2
    public final Object invoke(Object obj, Object obj2) {
        Y.m_2 composer = (Y.m_2) obj;
        int changed = Y.z_2.G(1);
        ChimeComponents.PlayPreviewRow(this.$value, this.$visible, this.$enabled, this.$onClick, composer, changed);
        return a7.B_2.a;
    }
}
