/*
 * Shadows KotprefModel so each preference access builds a new KotprefPreferences over the current
 * test application's SharedPreferences, found by the model's own name and mode. The lookup runs on
 * every call, so reads and writes go to the file the running test sees.
 */
package com.dalneza.gkarticles.shadows;

import com.chibatching.kotpref.KotprefModel;
import com.chibatching.kotpref.KotprefPreferences;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/** A Kotpref model (alive for the whole JVM) would keep the first test's SharedPreferences. */
@Implements(value = KotprefModel.class, isInAndroidSdk = false)
public class ShadowKotprefModel {

  @RealObject private KotprefModel model;

  @Implementation
  protected final KotprefPreferences getKotprefPreference$kotpref_release() {
    return new KotprefPreferences(RuntimeEnvironment.getApplication()
        .getSharedPreferences(model.getKotprefName(), model.getKotprefMode()));
  }
}
