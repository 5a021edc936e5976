/*
 * Pairs a mute rule id with a target so that a screen can be asked to focus that rule; equality
 * requires both the id and the target to match.
 */
package app.bell3;

public final class MuteRuleFocusRequest {
    public final int ruleId;
    public final MuteTarget target;

    public MuteRuleFocusRequest(int id, MuteTarget target) {
        this.ruleId = id;
        this.target = target;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MuteRuleFocusRequest)) {
            return false;
        }
        MuteRuleFocusRequest muteRuleFocusRequest = (MuteRuleFocusRequest) obj;
        return this.ruleId == muteRuleFocusRequest.ruleId && this.target == muteRuleFocusRequest.target;
    }

    @Override
    public final int hashCode() {
        // For example, id 2 with a target hash h gives 62 + h.
        return this.target.hashCode() + (Integer.hashCode(this.ruleId) * 31);
    }

    @Override
    public final String toString() {
        return "MuteRuleFocusRequest(id=" + this.ruleId + ", target=" + this.target + ")";
    }
}
