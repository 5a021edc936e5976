/*
 * Stores the inputs of one of two list-style composables and replays the chosen one when invoked
 * with a composer. $contentPadding and $onItemSelected are shared slots. Variant 0 keeps an
 * ActionItem and a modifier in them for AdComposablesKt.actionRow. Variant 1 keeps a List and a
 * selection callback for SettingsScreenKt.optionList. The casts in invoke match the types each
 * constructor stores.
 */
package ad.helper2;

import app.settings2.SettingsScreenKt;
import java.util.List;

public final class ComposeListBinder implements n7.e_2 {
    public final int $variant;
    public final n7.a_2 $content;
    public final Object $contentPadding;
    public final int $count;
    public final Object $onItemSelected;
    public final String $contentDescription;
    public final int $$changed;

    /**
     * The modifier is stored in $onItemSelected, not in a field of its own, and is cast back in
     * variant 0.
     */
    public ComposeListBinder(ActionItem item, String description, n7.a_2 action, k0.t_2 modifier, int count, int changed) {
        this.$variant = 0;
        this.$contentPadding = item;
        this.$contentDescription = description;
        this.$content = action;
        this.$onItemSelected = modifier;
        this.$count = count;
        this.$$changed = changed;
    }

    /**
     * The list goes into $contentPadding, and count is kept as a plain int passed to optionList.
     */
    public ComposeListBinder(String description, List list, int count, n7.a_2 action, n7.c_2 onItemSelected, int changed) {
        this.$variant = 1;
        this.$contentDescription = description;
        this.$contentPadding = list;
        this.$count = count;
        this.$content = action;
        this.$onItemSelected = onItemSelected;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composerObject, Object num) {
        switch (this.$variant) {
            case 0: {
                ActionItem item = (ActionItem) this.$contentPadding;
                k0.t_2 modifier = (k0.t_2) this.$onItemSelected;
                Y.m_2 composer = (Y.m_2) composerObject;
                ((Integer) num).getClass();
                // Here $count, not $$changed, is ORed with 1 and passed through Y.z_2.G, and
                // $$changed is the final argument. A stored count of 4 is sent as 5.
                AdComposablesKt.actionRow(item, this.$contentDescription, this.$content, modifier, composer, Y.z_2.G(this.$count | 1), this.$$changed);
                break;
            }
            default: {
                List items = (List) this.$contentPadding;
                n7.c_2 onItemSelected = (n7.c_2) this.$onItemSelected;
                Y.m_2 composer = (Y.m_2) composerObject;
                ((Integer) num).intValue();
                // In this variant $count goes through unchanged as the selected index argument,
                // and $$changed gets the | 1 treatment.
                SettingsScreenKt.optionList(this.$contentDescription, items, this.$count, this.$content, onItemSelected, composer, Y.z_2.G(this.$$changed | 1));
                break;
            }
        }
        return a7.B_2.a;
    }
}
