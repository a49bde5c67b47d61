package org.a;

import android.app.Activity;

public interface b_2 {
    void a(Activity activity);
}
