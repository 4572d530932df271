package com.lorvotec.shortcut.app.sticker;

// Entry point through which the sticker fragment receives its dependencies
public interface StickerComponent {}
