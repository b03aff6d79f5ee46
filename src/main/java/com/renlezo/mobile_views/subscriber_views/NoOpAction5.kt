/*
 * Private Function0 object whose invoke body is empty, so calls do nothing.
 */
package com.renlezo.mobile_views.subscriber_views

private object NoOpAction5 : Function0<Unit> {
    override operator fun invoke() { }
}
