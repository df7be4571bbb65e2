/*
 * Counts down on a TextView used as a resend button. While ticking, it is unclickable and shows
 * the remaining seconds in one color; on finish, it becomes clickable again with retry text in
 * another color. The view passed in must be a TextView or the constructor's cast fails.
 */
package gao.ghqlibrary.helpers;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

public class CountDownHelper extends CountDownTimer {
    private TextView mButton;
    private Context mContext;
    private int tId;
    private int fId;

    public CountDownHelper(Context context, long millisInFuture, long countDownInterval,
                           View view, int tickColorId, int finishColorId) {
        super(millisInFuture, countDownInterval);
        mButton = (TextView) view;
        mContext = context;
        tId = tickColorId;
        fId = finishColorId;
    }

    @Override
    public void onTick(long mss) {
        mButton.setClickable(false);
        // Whole seconds by integer division: 59800 ms shows "( 59 )".
        mButton.setText("( " + mss / 1000 + " )");
        mButton.setTextColor(mContext.getResources().getColor(tId));
    }

    @Override
    public void onFinish() {
        mButton.setClickable(true);
        mButton.setText("重新获取");
        mButton.setTextColor(mContext.getResources().getColor(fId));
    }
}
