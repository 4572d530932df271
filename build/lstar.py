#!/usr/bin/env python3
"""Puts android:lStar back into the ColorStateListItem styleable of each generated R class.
aapt2 links against API 29's framework, which has no android:lStar (API 31), so the attribute is
left out of the libraries' res; androidx.core still reads R.styleable.ColorStateListItem_android_lStar,
and the runtime framework (SDK 35) has the attribute. Usage: lstar.py R_SOURCE_DIR"""
import os, re, sys
LSTAR = 0x01010647  # android.R.attr.lStar
for d, _, fs in os.walk(sys.argv[1]):
    for f in fs:
        if f != 'R.java':
            continue
        p = os.path.join(d, f)
        s = open(p).read()
        m = re.search(r'(public static final int\[\] ColorStateListItem=\{)([^}]*)(\};)', s)
        if not m or 'ColorStateListItem_android_lStar' in s:
            continue
        ids = [int(x, 16) for x in re.findall(r'0x[0-9a-fA-F]+', m.group(2))]
        at = sum(1 for i in ids if i < LSTAR)
        ids.insert(at, LSTAR)
        s = s[:m.start(2)] + '\n      ' + ', '.join('0x%08x' % i for i in ids) + '\n    ' + s[m.end(2):]
        def shift(mm):
            n = int(mm.group(2))
            return mm.group(1) + str(n + 1 if n >= at else n)
        s = re.sub(r'(public static (?:final )?int ColorStateListItem_\w+=)(\d+)', shift, s)
        s = s.replace('public static int ColorStateListItem_android_alpha=',
                      'public static int ColorStateListItem_android_lStar=%d;\n    public static int ColorStateListItem_android_alpha=' % at, 1)
        open(p, 'w').write(s)
