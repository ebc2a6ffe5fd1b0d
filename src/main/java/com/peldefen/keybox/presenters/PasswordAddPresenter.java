/*
 * Saves a Password entry for the current session and reports the result to the add and edit
 * screen. savePassword builds a Completable through RxUtil.createCompletable, bound to the view.
 * Its body reads the session key, writes the entry through SqlRepository, posts a PassChangeEvent
 * on NYBus and completes. Completion calls savePasswordSuccess on the view. A
 * KSessionTimeoutExeption goes to the default RxErrorConsumer handling, and any other error goes
 * to savePasswordError.
 */
package com.peldefen.keybox.presenters;

import com.peldefen.keybox.activities.PasswordAddAndEditActivity;
import com.peldefen.keybox.beans.Password;
import com.peldefen.keybox.lib.GlobalInjection;
import com.peldefen.keybox.lib.bus.PassChangeEvent;
import com.peldefen.keybox.lib.repo.db.SqlRepository;
import com.peldefen.keybox.lib.session.KSession;
import com.peldefen.keybox.lib.session.KSessionTimeoutExeption;
import com.peldefen.keybox.lib.util.RxErrorConsumer;
import com.mindorks.nybus.NYBus;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.functions.Action;

import me.xqs.framework.mvp.BasePresenter;
import me.xqs.framework.utils.RxUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PasswordAddPresenter implements BasePresenter
{
	private static final Logger log = LoggerFactory.getLogger(PasswordAddPresenter.class);
	private PasswordAddAndEditActivity mView;

	public PasswordAddPresenter(PasswordAddAndEditActivity view)
	{
		mView = view;
	}

	@Override public void subscribe()
	{

	}

	public void savePassword(final Password pwd)
	{
		RxUtil.createCompletable(mView, new CompletableOnSubscribe()
		{
			@Override public void subscribe(CompletableEmitter emitter) throws Exception
			{
				KSession session = KSession.getSession();
				byte[] key = session.getKey();
				SqlRepository sqlDb = GlobalInjection.sqlDb();
				// A null id marks a new entry, which is inserted under the session uid; any other
				// id updates the existing row. Both paths encrypt with the same session key.
				if (pwd.id == null)
				{
					sqlDb.addPassword(session.getUid(), pwd, key);
				}
				else
				{
					sqlDb.updatePassword(pwd, key);
				}

				// The event is posted only after the write returns, so listeners read the saved
				// data. A throw from either write skips the event and the completion, and the
				// error consumer runs instead.
				NYBus.get().post(new PassChangeEvent());

				emitter.onComplete();
			}
		}).subscribe(new Action()
		{
			@Override
			public void run() throws Exception
			{
				mView.savePasswordSuccess();

			}
		}, new RxErrorConsumer()
		{
			@Override public void accept(Throwable throwable)
			{
				if (throwable instanceof KSessionTimeoutExeption)
				{
					super.accept(throwable);
				}
				else
				{
					mView.savePasswordError(throwable);
				}
			}
		});
	}

	@Override public void unsubscribe()
	{
	}
}
