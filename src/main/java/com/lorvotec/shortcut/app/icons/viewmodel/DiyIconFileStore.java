/*
 * A ViewModel that holds only the DIY icon data file name.
 */
package com.lorvotec.shortcut.app.icons.viewmodel;

import androidx.lifecycle.ViewModel;

public final class DiyIconFileStore extends ViewModel {
    public final String diyIconDataFile = "diy_icon_data.txt";
}
