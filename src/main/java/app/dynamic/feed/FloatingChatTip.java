/*
 * Shows a floating tip with a chat partner's avatar and nickname, built from a layout resource,
 * and supplies its placement (gravity, offsets, margins) through the ViewProvider getters.
 * createView inflates the layout and, only when a user is present, wires a touch listener. A drag
 * past 20 pixels on the dominant axis hides the tip. A short tap opens the chat room with that
 * user after marking their messages read. Both tap paths first call canShowTip, which blocks
 * navigation while a call, match or chat-room screen is on top.
 */
package app.dynamic.feed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.makeramen.roundedimageview.RoundedImageView;
import com.qualerel.common.CommonAppContext;
import com.qualerel.common.glide.ImgLoader;
import com.qualerel.im.activity.ChatRoomActivity;
import com.qualerel.im.bean.ImUserBean;
import com.qualerel.main.R;
import com.qualerel.one.activity.CallActivity;
import com.qualerel.one.activity.MatchAnchorActivity;

import lifecycle.ActivityStack;
import im.ImManager;
import toast.ViewProvider;

public class FloatingChatTip implements ViewProvider<View> {

    private final int layoutId;
    private final int gravity;
    private final float verticalMargin;
    private final float horizontalMargin;
    private final int yOffset;
    private final int xOffset;
    private ImUserBean imUser;

    /**
     * Shorter constructors fill in defaults: centered gravity, zero offsets and zero margins.
     */
    public FloatingChatTip(@LayoutRes int layoutId, ImUserBean imUser) {
        this(layoutId, Gravity.CENTER, imUser);
    }

    public FloatingChatTip(@LayoutRes int layoutId, int gravity, ImUserBean imUser) {
        this(layoutId, gravity, 0, 0, imUser);
    }

    public FloatingChatTip(@LayoutRes int layoutId, int gravity, int xOffset, int yOffset, ImUserBean imUser) {
        this(layoutId, gravity, xOffset, yOffset, 0f, 0f, imUser);
    }

    public FloatingChatTip(@LayoutRes int layoutId, int gravity, int xOffset, int yOffset, float horizontalMargin, float verticalMargin, ImUserBean imUser) {
        this.layoutId = layoutId;
        this.gravity = gravity;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
        this.horizontalMargin = horizontalMargin;
        this.verticalMargin = verticalMargin;
        this.imUser = imUser;
    }

    /**
     * True only when a top activity exists and its exact class is none of the three excluded
     * screens; a subclass of them does not match and is allowed.
     */
    private boolean canShowTip(){
        if(ActivityStack.getInstance().getTopActivity() != null
                &&(ActivityStack.getInstance().getTopActivity().getClass() != CallActivity.class
                && ActivityStack.getInstance().getTopActivity().getClass() != MatchAnchorActivity.class
                && ActivityStack.getInstance().getTopActivity().getClass() != ChatRoomActivity.class)){
            return true;
        }
        return false;
    }
    /**
     * Marks every message from this user as read before forwarding, so the chat room opens with no
     * unread count; a null imUser would fail here.
     */
    private void onTipClicked(View view) {
        if(!canShowTip()) return;
        ImManager.getInstance().markAllMessagesAsRead(imUser.getId(), true);
        ChatRoomActivity.forward(CommonAppContext.sInstance, imUser, imUser.isFollowing(), imUser.isBlacking(), false);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View createView(Context context) {
        // Inflated with no parent, so the tip is not attached to any hierarchy here.
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        // With a null user the plain layout is returned with no content, click or touch handling.
        if(imUser != null){
            RoundedImageView avatarView = view.findViewById(R.id.avatar);
            ImgLoader.display(imUser.getAvatar(), avatarView);
            TextView nameView = view.findViewById(R.id.name);
            nameView.setText(imUser.getUserNiceName());
            view.setOnClickListener(this::onTipClicked);
            // The listener keeps the press position itself because each gesture's move and up
            // events are measured against the last ACTION_DOWN.
            view.setOnTouchListener(new View.OnTouchListener() {
                private float downX;
                private float downY;
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            downX = event.getRawX();
                            downY = event.getRawY();
                            // Consuming ACTION_DOWN is required to receive the later move and up
                            // events of the same gesture.
                            return true;
                        case MotionEvent.ACTION_MOVE:
                            // 检测滑动方向，超过阈值时隐藏
                            float moveX = event.getRawX() - downX;
                            float moveY = event.getRawY() - downY;
                            // Only the larger axis is tested, e.g. a drag of (25, 10) is
                            // horizontal and 25 > 20 hides the tip, while (15, 18) is vertical and
                            // stays under the threshold.
                            if (Math.abs(moveX) > Math.abs(moveY)) {  // 水平滑动
                                if (Math.abs(moveX) > 20f) {
                                    view.setVisibility(View.GONE);
                                    return true;
                                }
                            } else {  // 垂直滑动
                                if (Math.abs(moveY) > 20f) {
                                    view.setVisibility(View.GONE);
                                    return true;
                                }
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            // 如果是点击事件，触发点击逻辑
                            float upX = event.getRawX();
                            float upY = event.getRawY();
                            // Counts as a tap only when both axes moved less than 20 pixels, e.g.
                            // (5, 19) qualifies but (5, 20) does not.
                            if (Math.abs(upX - downX) < 20f && Math.abs(upY - downY) < 20f) {
                                // When navigation is blocked the tap is still consumed, so the tip
                                // stays visible and nothing else reacts.
                                if(!canShowTip())return true;
                                view.setVisibility(View.GONE);
                                ImManager.getInstance().markAllMessagesAsRead(imUser.getId(), true);
                                ChatRoomActivity.forward(CommonAppContext.sInstance, imUser, imUser.isFollowing(), imUser.isBlacking(), false);
                                return true;
                            }
                            break;
                    }
                    // Unhandled moves and long drags that end without hiding return false to the
                    // view.
                    return false;
                }
            });
        }
        return view;
    }

    @Override
    public int getGravity() {
        return gravity;
    }

    @Override
    public float getHorizontalMargin() {
        return horizontalMargin;
    }

    @Override
    public float getVerticalMargin() {
        return verticalMargin;
    }

    @Override
    public int getXOffset() {
        return xOffset;
    }

    @Override
    public int getYOffset() {
        return yOffset;
    }
}
