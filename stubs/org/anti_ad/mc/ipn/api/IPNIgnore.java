// Stand-in for Inventory Profiles Next's IPNIgnore annotation.
package org.anti_ad.mc.ipn.api;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
public @interface IPNIgnore {
}
