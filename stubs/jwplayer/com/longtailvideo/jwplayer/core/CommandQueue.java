// Stand-in for the player SDK, which is not served here: script commands waiting for the web player (only the library's own files use it).
package com.longtailvideo.jwplayer.core;

import java.util.ArrayList;
import java.util.List;

public class CommandQueue {
    public JsCommand setupCommand;
    public List<JsCommand> commands = new ArrayList<>();
    public CommandExecutor executor;
}
