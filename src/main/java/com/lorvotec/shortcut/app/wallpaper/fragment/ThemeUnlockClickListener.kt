package com.lorvotec.shortcut.app.wallpaper.fragment

// ThemeUnlockFragment's click types 0 to 3 are handled by FragmentClickListener.
typealias ThemeUnlockClickListener = FragmentClickListener

// ThemeUnlockFragment's reward result (type 0) is handled by FragmentCallback.
typealias ThemeUnlockRewardCallback = FragmentCallback
