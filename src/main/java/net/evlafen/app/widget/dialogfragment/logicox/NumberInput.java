/*
 * A digit-entry widget with four or five boxes, plus an edit field that receives the keyboard
 * input. Each slot's content is kept in numberList, where an empty string means an unfilled slot.
 * Text typed into the edit field is taken out right away and placed into the selected slot, or
 * into the first empty one; the selection then moves on to the next empty slot. Tapping a box
 * selects it, and the delete key clears slots. After every change, refreshView redraws the boxes
 * and the highlight and reports complete or incomplete input to the listener, while the submitted
 * flag blocks typing and deleting.
 */
package net.evlafen.app.widget.dialogfragment.logicox;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.widget.KeyboardObserver;
import net.evlafen.app.widget.utils.KeyboardUtils;

public class NumberInput extends ConstraintLayout {

    private Context context;
    /**
     * Holds one string per slot and has exactly maxNum entries after resetNumbers.
     */
    private List<String> numberList = new ArrayList<>();
    /**
     * Only 4 or 5 are kept, as enforced by setMaxnum.
     */
    private int maxNum = 4;
    /**
     * Ranges from 0 to maxNum-1 when a slot is chosen, and is -1 in auto mode, where input goes to
     * the first empty slot.
     */
    private int selectedIndex = -1;
    private OnInputListener onInputListener;
    /**
     * When true, typed text is discarded and the delete key is not consumed.
     */
    private boolean submitted;

    private TextView num1View;
    private TextView num2View;
    private TextView num3View;
    private TextView num4View;
    private TextView num5View;
    private EditText answerEdit;
    private boolean keyboardVisible; // 键盘是否显示

    public interface OnInputListener {
        void onComplete(String input); // 输入完成
        void onIncomplete(); // 输入不完整
    }

    public NumberInput(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public NumberInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * 调度输入结果，只有在输入完整时才回调完整结果，
     * 不完整时回调不完整提示。
     */
    private void dispatchResult() {
        // With no listener set, which is the case during construction, nothing is reported.
        if (onInputListener == null) {
            return;
        }
        boolean isComplete = true;
        // Reads indexes 0 to maxNum-1, so numberList must already hold maxNum entries; refreshView
        // guarantees this before calling here.
        for (int i = 0; i < maxNum; i++) {
            if (numberList.get(i).isEmpty()) {
                isComplete = false;
                break;
            }
        }
        if (isComplete) {
            StringBuilder sb = new StringBuilder();
            // Joins every slot, so with 4 slots "1","2","3","4" the listener receives "1234".
            for (String s : numberList) {
                if (s != null && !s.isEmpty()) {
                    sb.append(s);
                }
            }
            onInputListener.onComplete(sb.toString());
        } else {
            onInputListener.onIncomplete();
        }
    }

    /**
     * 获取 Activity 引用，用于监听键盘显示/隐藏状态
     */
    private Activity getActivity() {
        Context ctx = context;
        // Unwraps ContextWrapper layers until an Activity is found, and returns null when the
        // chain ends without one.
        while (ctx instanceof ContextWrapper) {
            if (ctx instanceof Activity) {
                return (Activity) ctx;
            }
            ctx = ((ContextWrapper) ctx).getBaseContext();
        }
        return null;
    }

    /**
     * 初始化事件监听器
     */
    private void initListeners() {
        // 获取 Activity 并监听键盘显示/隐藏
        Activity activity = getActivity();
        if (activity != null) {
            KeyboardObserver.observe(activity)
                    .setCallback(new KeyboardObserver.Callback() {
                        @Override
                        public void onShown() {
                            // Only records the keyboard state reported by KeyboardObserver for
                            // this activity.
                            keyboardVisible = true;
                        }

                        @Override
                        public void onHidden() {
                            keyboardVisible = false;
                        }
                    });
        }

        // 数字键点击事件
        View.OnClickListener numberClickListener = v -> onNumberClick(v);

        num1View.setOnClickListener(numberClickListener);
        num2View.setOnClickListener(numberClickListener);
        num3View.setOnClickListener(numberClickListener);
        num4View.setOnClickListener(numberClickListener);
        num5View.setOnClickListener(numberClickListener);

        // EditText 文本变化监听
        answerEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // The setText("") below fires this callback again with empty text, and this early
                // return stops that second pass.
                if (s == null || s.length() <= 0) return;
                String input = s.toString();
                // 清空 EditText，准备接收下一个输入
                answerEdit.setText("");

                // While submitted, input is still cleared from the field but never stored.
                if (submitted) return;

                int targetIndex;
                if (selectedIndex >= 0 && selectedIndex < maxNum) {
                    // 点击模式：输入到当前点击的位置
                    targetIndex = selectedIndex;
                } else {
                    // 自动模式：找到第一个空位
                    targetIndex = -1;
                    for (int i = 0; i < maxNum; i++) {
                        if (numberList.get(i).isEmpty()) {
                            targetIndex = i;
                            break;
                        }
                    }
                }

                if (targetIndex != -1) {
                    numberList.set(targetIndex, input);
                    // 找下一个空位
                    int nextIndex = -1;
                    // Looks forward first and then wraps around. For example, with ["1","","3",""]
                    // and target 3, nothing is empty after index 3, so the second loop picks index
                    // 1. When every slot is full, the index stays -1 and the widget returns to
                    // auto mode.
                    for (int i = targetIndex + 1; i < maxNum; i++) {
                        if (numberList.get(i).isEmpty()) {
                            nextIndex = i;
                            break;
                        }
                    }
                    // 如果后面没有空位，找前面的空位
                    if (nextIndex == -1) {
                        for (int i = 0; i < targetIndex; i++) {
                            if (numberList.get(i).isEmpty()) {
                                nextIndex = i;
                                break;
                            }
                        }
                    }
                    selectedIndex = nextIndex;
                }

                refreshView();
            }
        });

        // 删除键监听
        answerEdit.setOnKeyListener((v, keyCode, event) -> onDeleteKey(v, keyCode, event));
    }

    /**
     * 绑定视图控件
     */
    private void bindViews(View view) {
        num1View = view.findViewById(R.id.tv_num1);
        num2View = view.findViewById(R.id.tv_num2);
        num3View = view.findViewById(R.id.tv_num3);
        num4View = view.findViewById(R.id.tv_num4);
        num5View = view.findViewById(R.id.tv_num5);
        answerEdit = view.findViewById(R.id.answer);
    }

    /**
     * 重置数字列表为空状态
     */
    private void resetNumbers() {
        // Also sets numberList to the current maxNum size; the other methods index into it up to
        // maxNum-1.
        numberList.clear();
        for (int i = 0; i < maxNum; i++) {
            numberList.add("");
        }
        selectedIndex = -1;
    }

    /**
     * 处理数字按钮点击事件
     */
    private void onNumberClick(View v) {
        // Tapping a box also opens the soft keyboard on the edit field, so the next keystroke
        // fills the chosen slot.
        KeyboardUtils.showSoftInput(answerEdit);

        if (v.getId() == R.id.tv_num1) {
            selectedIndex = 0;
        } else if (v.getId() == R.id.tv_num2) {
            selectedIndex = 1;
        } else if (v.getId() == R.id.tv_num3) {
            selectedIndex = 2;
        } else if (v.getId() == R.id.tv_num4) {
            selectedIndex = 3;
        } else if (v.getId() == R.id.tv_num5) {
            // The fifth box only selects a slot in five-digit mode; otherwise the widget falls
            // back to auto mode.
            if (maxNum == 5) {
                selectedIndex = 4;
            } else {
                selectedIndex = -1;
            }
        } else {
            selectedIndex = -1;
        }

        updateHighlight();
    }

    /**
     * 处理删除键事件
     */
    private boolean onDeleteKey(View v, int keyCode, KeyEvent event) {
        // Returning false here lets the edit field handle the key itself.
        if (submitted) return false;

        // Acts only on the key-down of delete, so each key press clears at most one slot.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            boolean changed = false;

            // For example, in auto mode with ["1","2","",""], slot 1 is cleared and becomes
            // selected, so a following digit refills it.
            if (selectedIndex == -1 || selectedIndex >= maxNum) {
                // 没有选中位置：删除最后一个有内容的位置
                for (int i = maxNum - 1; i >= 0; i--) {
                    if (!numberList.get(i).isEmpty()) {
                        numberList.set(i, "");
                        selectedIndex = i;
                        changed = true;
                        break;
                    }
                }
            } else {
                // 有选中位置：删除该位置
                if (!numberList.get(selectedIndex).isEmpty()) {
                    numberList.set(selectedIndex, "");
                    changed = true;
                } else {
                    // 选中位置已空，删除前一个有内容的位置
                    for (int i = selectedIndex - 1; i >= 0; i--) {
                        if (!numberList.get(i).isEmpty()) {
                            numberList.set(i, "");
                            selectedIndex = i;
                            changed = true;
                            break;
                        }
                    }
                }
            }

            if (changed) {
                refreshView();
            }
            // The delete key-down is consumed even when nothing was cleared.
            return true;
        }

        return false;
    }

    /**
     * 初始化
     */
    private void init() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_number_input, this);

        // Views must be bound before initListeners attaches handlers to them, and resetNumbers
        // must fill the list before refreshView reads slots 0 to 3.
        bindViews(view);
        initListeners();
        resetNumbers();
        refreshView();
    }

    /**
     * 更新高亮显示
     */
    private void updateHighlight() {
        // 恢复所有数字背景
        TextView[] numbers = {num1View, num2View, num3View, num4View, num5View};
        // Only the first maxNum boxes are reset; in four-digit mode the fifth box is hidden by
        // refreshView.
        for (int i = 0; i < maxNum; i++) {
            if (i < numbers.length) {
                numbers[i].setBackgroundResource(R.drawable.bg_plain_gray_4dp);
            }
        }

        // 高亮选中数字：优先显示用户点击的位置，否则显示第一个空位
        int highlightIndex = -1;
        // A slot the user tapped wins over the automatic choice of the first empty slot.
        if (selectedIndex >= 0 && selectedIndex < maxNum) {
            highlightIndex = selectedIndex;
        } else {
            // 自动高亮：找到第一个空位
            for (int i = 0; i < maxNum; i++) {
                if (i < numberList.size() && numberList.get(i).isEmpty()) {
                    highlightIndex = i;
                    break;
                }
            }
            // 如果所有位置都已填满，高亮第一个位置
            if (highlightIndex == -1 && maxNum > 0 && !this.getNumbers().isEmpty() && this.getNumbers().length() == maxNum) {
                highlightIndex = 0;
            }
        }

        if (highlightIndex >= 0 && highlightIndex < numbers.length) {
            numbers[highlightIndex].setBackgroundResource(R.drawable.bg_plain_blue_4dp);
        }
    }

    /**
     * 刷新视图
     */
    private void refreshView() {
        // Rebuilds the slots when the list is shorter than maxNum, which keeps the index reads
        // below in range.
        if (numberList.size() < maxNum) {
            resetNumbers();
        }

        num1View.setText(numberList.get(0));
        num2View.setText(numberList.get(1));
        num3View.setText(numberList.get(2));
        num4View.setText(numberList.get(3));

        if (maxNum == 5) {
            num5View.setText(numberList.get(4));
            num5View.setVisibility(View.VISIBLE);
        } else {
            num5View.setText("");
            num5View.setVisibility(View.GONE);
        }

        updateHighlight();
        // Reports after every redraw, so the listener hears about each typed digit, deletion,
        // reset or setNumbers call.
        dispatchResult();
    }

    public void reset() {
        resetNumbers();
        refreshView();
    }

    /**
     * A space in result marks an empty slot, and characters beyond maxNum are ignored. For
     * example, "12 4" gives ["1","2","","4"], and getNumbers returns "12 4" again.
     */
    public void setNumbers(String result) {
        resetNumbers();
        if (result != null) {
            for (int i = 0; i < result.length() && i < maxNum; i++) {
                char ch = result.charAt(i);
                if (ch == ' ') {
                    numberList.set(i, "");
                } else {
                    numberList.set(i, String.valueOf(ch));
                }
            }
        }
        // Clears any tapped selection so that input continues in auto mode.
        selectedIndex = -1;
        refreshView();
    }

    /**
     * 获取输入的数字字符串（以空格代替未输入的位置）
     */
    public String getNumbers() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < maxNum; i++) {
            if (i < numberList.size() && !numberList.get(i).isEmpty()) {
                sb.append(numberList.get(i));
            } else {
                // A space keeps each slot in its position, the same format that setNumbers
                // accepts.
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    /**
     * 获取实际输入的数字字符串（仅有效数字）
     */
    public String getRealNumbers() {
        // Skips empty slots, so ["1","","3",""] gives "13".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < maxNum; i++) {
            if (i < numberList.size() && !numberList.get(i).isEmpty()) {
                sb.append(numberList.get(i));
            }
        }
        return sb.toString();
    }

    public void setMaxnum(int maxnum) {
        // Any other value falls back to 4. Changing the size always clears what was entered.
        if (maxnum == 4 || maxnum == 5) {
            maxNum = maxnum;
        } else {
            maxNum = 4;
        }
        resetNumbers();
        refreshView();
    }

    public void setSubmit(boolean submitted) {
        // Does not stop box taps from changing the selection; it only blocks typing and deleting.
        this.submitted = submitted;
    }

    public void setOnInputListener(OnInputListener listener) {
        this.onInputListener = listener;
    }

    /**
     * 显示键盘
     */
    public void showKeyboard() {
        KeyboardUtils.showSoftInput(answerEdit);
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        // Focus is cleared before the keyboard is hidden, so the edit field stops receiving
        // keystrokes.
        answerEdit.clearFocus();
        KeyboardUtils.hideSoftInput(answerEdit);
    }
}
