/*
 * The host's part (Robolectric stands in for the device): the framework refuses implicit service
 * intents only from target SDK 21 on, while Robolectric refuses them for every target. The app
 * targets 19 and binds its service with the implicit startservice action, so this shadow checks
 * the intent only for targets of 21 and more. Listed in robolectric.properties.
 */
package com.syrotra.standin;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class HostContextImpl extends ShadowContextImpl {

	@Implementation
	protected void validateServiceIntent(Intent service) {
		if (RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion >= 21)
			super.validateServiceIntent(service);
	}
}
