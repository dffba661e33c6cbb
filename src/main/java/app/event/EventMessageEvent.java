/*
 * Event carrying a list of ExoPlayer EventMessage objects in a package-private, non-final field
 * that same-package code can read or replace.
 */
package app.event;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.metadata.emsg.EventMessage;

import java.util.List;

import player.ErrorType;

public class EventMessageEvent extends PlayerEvent {
    List<EventMessage> messages;
    public EventMessageEvent(@NonNull ErrorType player, List<EventMessage> messages)
    {
        super(player);
        this.messages = messages;
    }

}
