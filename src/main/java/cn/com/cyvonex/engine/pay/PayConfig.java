/*
 * Holds only the Env enum naming the pay module's deployment targets.
 */
package cn.com.cyvonex.engine.pay;

/**
 * The pay module's settings.
 */
public class PayConfig {

    /** The deployment environment the pay module talks to. */
    public enum Env {
        STAGE, PRE, ONLINE
    }
}
