/*
 * RxLifecycleable bound to RxLifecycle's activity lifecycle events.
 */
package me.xqs.framework.rx;

import com.trello.rxlifecycle3.android.ActivityEvent;

import me.xqs.framework.rx.stub.RxLifecycleable;

public interface ActivityRxLifecycleable extends RxLifecycleable<ActivityEvent>
{
}
