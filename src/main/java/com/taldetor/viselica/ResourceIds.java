/*
 * Exposes four int constants set once in a static initializer; nothing shown here gives their
 * values meaning.
 */
package com.taldetor.viselica;

public final class ResourceIds {
    public static final int firstId;
    public static final int fourthId;
    public static final int secondId;
    public static final int thirdId;

    static {
        firstId = 2131755012;
        secondId = 2131755353;
        thirdId = 2131755365;
        fourthId = 2131755366;
    }
}
