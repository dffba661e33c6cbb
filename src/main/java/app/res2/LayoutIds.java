/*
 * Holds three named int constants, fixed at compile time, with no logic.
 */
package app.res2;

public final class LayoutIds {
    public static final int texttospeech_player_container = 2131558708;
    public static final int activity_main = 2131558432;
    public static final int activity_external_link = 2131558428;
}
