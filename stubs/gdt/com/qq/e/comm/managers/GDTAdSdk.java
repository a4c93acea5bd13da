// Stand-in for the GDT (Tencent) ad SDK: starts without an ad service.
package com.qq.e.comm.managers;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.*;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import java.io.Serializable;

public final class GDTAdSdk {
}
