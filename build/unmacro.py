#!/usr/bin/env python3
"""aapt2 from Debian knows no <macro>: inline each macro's value where @macro/name is used, then drop the macros."""
import os, re, sys
root = sys.argv[1]
macros, files = {}, []
for d, _, fs in os.walk(root):
    for f in fs:
        if f.endswith('.xml'):
            p = os.path.join(d, f); files.append(p)
            for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(p, encoding='utf-8').read()):
                macros[m.group(1)] = m.group(2).strip()
if macros:
    for p in files:
        s = open(p, encoding='utf-8').read()
        t = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', s)
        for _ in range(3):
            t = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), t)
        if t != s:
            open(p, 'w', encoding='utf-8').write(t)
