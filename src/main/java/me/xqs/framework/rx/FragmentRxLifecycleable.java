/*
 * RxLifecycleable bound to RxLifecycle's fragment lifecycle events.
 */
package me.xqs.framework.rx;

import com.trello.rxlifecycle3.android.FragmentEvent;

import me.xqs.framework.rx.stub.RxLifecycleable;

public interface FragmentRxLifecycleable extends RxLifecycleable<FragmentEvent>
{
}
