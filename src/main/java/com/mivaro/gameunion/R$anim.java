/*
 * Maps each animation resource name to a fixed integer ID, so other code can pass a named constant
 * wherever an animation resource is expected instead of a literal number.
 */
package com.mivaro.gameunion;

public final class R$anim {
    /**
     * IDs count up by one from 0x7f040000 through 0x7f04000d, so all fourteen constants are
     * distinct.
     */
    public static final int activity_in_to_left=0x7f040000;
    public static final int activity_out_to_left=0x7f040001;
    public static final int album_push_left_in=0x7f040002;
    public static final int album_push_left_out=0x7f040003;
    public static final int album_push_right_in=0x7f040004;
    public static final int album_push_right_out=0x7f040005;
    public static final int dialog_enter=0x7f040006;
    public static final int dialog_exit=0x7f040007;
    public static final int player_view_speaker_anim_t3=0x7f040008;
    public static final int progressbar=0x7f040009;
    public static final int rotate_anim=0x7f04000a;
    public static final int tip_rotate=0x7f04000b;
    public static final int tip_scare_in=0x7f04000c;
    public static final int voicebbs_player_loading=0x7f04000d;
}
