/*
 * Wraps one callback and one IssueAction so that a later zero-argument invoke() calls the callback
 * with that IssueAction. The variant chosen at construction picks a switch branch, and both
 * branches make this same call before returning a7.B_2.a.
 */
package app.chime;

import app.bell3.IssueAction;

public final class Action implements n7.a_2 {
    public final int variant;
    public final n7.c_2 $onItemAction;
    public final IssueAction $uriString;

    public Action(n7.c_2 function1, IssueAction issueAction, int i) {
        this.variant = i;
        this.$onItemAction = function1;
        this.$uriString = issueAction;
    }

    @Override // n7.a_2
    public final Object invoke() {
        int i = this.variant;
        n7.c_2 function1 = this.$onItemAction;
        IssueAction issueAction = this.$uriString;
        switch (i) {
            case 0:
                function1.invoke(issueAction);
                break;
            default:
                function1.invoke(issueAction);
                break;
        }
        return a7.B_2.a;
    }
}
