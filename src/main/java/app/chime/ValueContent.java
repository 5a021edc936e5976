package app.chime;

public final class ValueContent implements n7.e_2 {
    public final String $text;
    public final long $timeoutMs;
    public final n7.a_2 $timeFormat;

    /**
     * The trailing int is accepted but ignored.
     */
    public ValueContent(String str, long j, n7.a_2 function0, int i) {
        this.$text = str;
        this.$timeoutMs = j;
        this.$timeFormat = function0;
    }

    @Override // n7.e_2
    public final Object invoke(Object obj, Object obj2) {
        Y.m_2 composer = (Y.m_2) obj;
        // This wrapper passes flag value 49, unlike the 1 used by the sibling wrappers.
        int changed = Y.z_2.G(49);
        ChimeComponents.ValueRow(this.$text, this.$timeoutMs, this.$timeFormat, composer, changed);
        return a7.B_2.a;
    }
}
