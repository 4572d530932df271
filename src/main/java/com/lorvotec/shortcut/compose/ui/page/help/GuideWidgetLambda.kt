package com.lorvotec.shortcut.compose.ui.page.help
