/*
 * Describes one issue shown on the main screen: a resource-backed message, a severity and an
 * optional action. Value equality covers all three fields; SettingsContent picks out the items
 * whose severity is Blocking.
 */
package app.bell3;

import text.ResourceUiText;

public final class MainIssueItem {
    public final ResourceUiText message;
    public final IssueSeverity severity;
    /**
     * May be null; hashCode treats a null action as 0, and equals compares it by reference.
     */
    public final IssueAction action;

    public MainIssueItem(ResourceUiText message, IssueSeverity severity, IssueAction issueAction) {
        this.message = message;
        this.severity = severity;
        this.action = issueAction;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MainIssueItem)) {
            return false;
        }
        MainIssueItem mainIssueItem = (MainIssueItem) obj;
        return this.message.equals(mainIssueItem.message) && this.severity == mainIssueItem.severity && this.action == mainIssueItem.action;
    }

    @Override
    public final int hashCode() {
        // Folds in the message and then the severity, multiplying by 31 at each step, then adds
        // the action's hash or 0.
        int result = (this.severity.hashCode() + (this.message.hashCode() * 31)) * 31;
        IssueAction actionRef = this.action;
        return result + (actionRef == null ? 0 : actionRef.hashCode());
    }

    @Override
    public final String toString() {
        return "MainIssueItem(message=" + this.message + ", severity=" + this.severity + ", action=" + this.action + ")";
    }
}
