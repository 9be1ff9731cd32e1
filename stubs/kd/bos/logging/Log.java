/* Stand-in for the host platform: a logger; "{}" in a message takes the next argument. */
package kd.bos.logging;

import java.util.logging.Logger;

public class Log {
    private final Logger logger;

    Log(String name) { logger = Logger.getLogger(name); }
    public void info(String message, Object... args) { logger.info(() -> String.format(message.replace("{}", "%s"), args)); }
}
