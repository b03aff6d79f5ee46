/*
 * A private zero-argument callback whose invoke does nothing when called.
 */
package com.renlezo.mobile_views.subscriber_views

private object NoOpAction1 : Function0<Unit> {
    override operator fun invoke() { }
}
