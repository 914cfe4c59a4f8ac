/*
 * Stand-in for the QiYu SDK's internal state (the SDK is not served): what Unicorn.init set and the
 * consult source of the service screen. The project's dialog overrides call d() and c().
 */
package com.qiyukf.unicorn.j;

import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.UnicornImageLoader;
import com.qiyukf.unicorn.api.YSFOptions;

public final class a {
    private static final a INSTANCE = new a();

    public String appKey;
    public YSFOptions options;
    public UnicornImageLoader imageLoader;
    public ConsultSource source;

    public static a a() {
        return INSTANCE;
    }

    public YSFOptions c() {
        return options;
    }

    /** Whether the options give the buttons a colour of their own. */
    public boolean d() {
        return options != null && options.buttonColor != 0;
    }
}
