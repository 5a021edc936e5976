package app.chime;

import Y.d0_2;

public final class StateAction implements n7.a_2 {
    public final int variant;
    public final n7.e_2 $onPreviewAudio;
    public final n7.f_2 $onRingtoneChange;
    public final n7.c_2 $showDialog;
    public final d0_2 $selectedRingtoneName;
    public final d0_2 $selectedRingtone;
    public final d0_2 $selectedTimeMillis;
    public final d0_2 $tempStartHour;
    public final d0_2 $tempStartMinute;

    public StateAction(int i, n7.e_2 function2, n7.f_2 function3, n7.c_2 function1, d0_2 state, d0_2 state2, d0_2 state3, d0_2 state4, d0_2 state5) {
        this.variant = i;
        this.$onPreviewAudio = function2;
        this.$onRingtoneChange = function3;
        this.$showDialog = function1;
        this.$selectedRingtoneName = state;
        this.$selectedRingtone = state2;
        this.$selectedTimeMillis = state3;
        this.$tempStartHour = state4;
        this.$tempStartMinute = state5;
    }

    @Override // n7.a_2
    public final Object invoke() {
        int i = this.variant;
        d0_2 selectedRingtone = this.$selectedRingtone;
        switch (i) {
            case 0: {
                // The casts assume the states hold a String and a Boolean, and any other type
                // throws ClassCastException here.
                String str = (String) this.$selectedRingtoneName.getValue();
                Boolean enabled = (Boolean) selectedRingtone.getValue();
                this.$onPreviewAudio.invoke(str, enabled);
                break;
            }
            case 1: {
                String str = (String) this.$selectedTimeMillis.getValue();
                String str2 = (String) this.$tempStartHour.getValue();
                Boolean enabled = (Boolean) selectedRingtone.getValue();
                this.$onRingtoneChange.invoke(str, str2, enabled);
                break;
            }
            default: {
                // Any Number is accepted and widened to long, so an Integer 5 becomes 5L before
                // $showDialog receives it.
                Long value = ((Number) this.$tempStartMinute.getValue()).longValue();
                this.$showDialog.invoke(value);
                break;
            }
        }
        return a7.B_2.a;
    }
}
