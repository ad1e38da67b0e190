#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml and ids.xml from R.java and res/.

public.xml pins every resource that res/ defines to the id the committed R.java gives it, so that
aapt's ids agree with the R that is compiled. ids.xml declares every view id the layouts use.
Run it after adding or removing a resource: python3 scripts/pin-resources.py
"""
import os
import re
import sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
RES = os.path.join(ROOT, 'src/main/res')
R_JAVA = os.path.join(ROOT, 'src/main/java/com/norralin/wowpower/R.java')

r_ids = {}
kind = None
for line in open(R_JAVA, encoding='utf-8'):
    m = re.match(r'\s*public static final class (\w+)', line)
    if m:
        kind = m.group(1)
        continue
    m = re.match(r'\s*public static final int (\w+) = (0x7f[0-9a-fA-F]{6});', line)
    if m and kind != 'styleable':
        r_ids[(kind, m.group(1))] = m.group(2)

defined = set()
layout_ids = set()
declared_ids = set()
for folder in sorted(os.listdir(RES)):
    base = folder.split('-')[0]
    path = os.path.join(RES, folder)
    for name in sorted(os.listdir(path)):
        if base == 'values':
            if name in ('public.xml', 'ids.xml'):
                continue
            text = open(os.path.join(path, name), encoding='utf-8').read()
            for tag, rname in re.findall(r'<(string|color|dimen|style|string-array|array|integer|bool)\s+name="([^"]+)"', text):
                defined.add(({'string-array': 'array'}.get(tag, tag), rname))
            for rtype, rname in re.findall(r'<item\s+type="(\w+)"\s+name="([^"]+)"', text):
                defined.add((rtype, rname))
                if rtype == 'id':
                    declared_ids.add(rname)
            for rname in re.findall(r'<attr\s+name="([^"]+)"', text):
                defined.add(('attr', rname))
        else:
            defined.add((base, name.split('.')[0]))
            if name.endswith('.xml'):
                text = open(os.path.join(path, name), encoding='utf-8').read()
                layout_ids.update(re.findall(r'@\+?id/(\w+)', text))

defined.update(('id', i) for i in layout_ids)
missing = sorted(k for k in defined if k not in r_ids)
if missing:
    sys.exit('not in R.java: ' + ', '.join('%s/%s' % k for k in missing))

with open(os.path.join(RES, 'values/ids.xml'), 'w', encoding='utf-8') as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- Written by scripts/pin-resources.py -->\n<resources>\n')
    for i in sorted(layout_ids - declared_ids):
        out.write('    <item type="id" name="%s"/>\n' % i)
    out.write('</resources>\n')

with open(os.path.join(RES, 'values/public.xml'), 'w', encoding='utf-8') as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- Written by scripts/pin-resources.py -->\n<resources>\n')
    for rtype, rname in sorted(defined, key=lambda k: r_ids[k]):
        out.write('    <public type="%s" name="%s" id="%s"/>\n' % (rtype, rname, r_ids[(rtype, rname)]))
    out.write('</resources>\n')
