package org.bukkit.event;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

// Stand-in for the server API's mark on the methods that receive events.
@Retention(RetentionPolicy.RUNTIME)
public @interface EventHandler {
}
