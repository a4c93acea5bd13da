// Stand-in for the zhouwei MZBannerView library: makes banner pages.
package com.zhouwei.mzbanner.holder;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.*;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import java.io.Serializable;

public interface MZHolderCreator<VH extends MZViewHolder> {
}
