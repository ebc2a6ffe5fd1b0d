package links;

import com.peldefen.keybox.R;
import com.peldefen.keybox.ui.views.ThirdpartInputViewWrapper;

import app.model.PasswordEntry;
import app.model.ThirdPartLink;
import io.reactivex.functions.Consumer;

/**
 * Puts a linked password entry into a ThirdpartInputViewWrapper, with the same field mapping as
 * the read-only display (EventDispatcher kind 26). kind 0: the entry loaded for an existing link
 * (LinkLoader); kind 1: the entry picked in ChoosePwdActivity, which switches the input to linked
 * mode.
 */
public final class LinkResultHandler implements Consumer<PasswordEntry> {
    public final ThirdpartInputViewWrapper wrapper;
    public final int kind;

    public LinkResultHandler(ThirdpartInputViewWrapper wrapper, int kind) {
        this.wrapper = wrapper;
        this.kind = kind;
    }

    @Override
    public void accept(PasswordEntry passwordEntry) {
        ThirdPartLink info = new ThirdPartLink();
        info.pwdId = passwordEntry.pwdId;
        info.name = passwordEntry.account;
        info.account = passwordEntry.name;
        info.password = passwordEntry.pin;
        if (kind == 1) {
            wrapper.binding.tipText.setText(R.string.cancelLink);
        }
        wrapper.binding.inputThirdPart.setData(info);
    }
}
