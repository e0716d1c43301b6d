#!/usr/bin/env python3
"""Writes the R class of each Android library (argv[1]: the folder of unpacked AARs) into argv[3]: the
symbols its R.txt names, with the values that aapt gave the app (argv[2]: aapt's R.txt)."""
import os, sys

aars, app_symbols, out = sys.argv[1:4]
values = {}
for line in open(app_symbols):
    kind, rtype, name, value = line.rstrip('\n').split(' ', 3)
    values[(rtype, name)] = (kind, value)

for aar in sorted(os.listdir(aars)):
    rtxt = os.path.join(aars, aar, 'R.txt')
    manifest = os.path.join(aars, aar, 'AndroidManifest.xml')
    if not os.path.isfile(rtxt) or not os.path.isfile(manifest):
        continue
    package = open(manifest).read().split('package="', 1)[1].split('"', 1)[0]
    types = {}
    for line in open(rtxt):
        parts = line.split(' ', 3)
        if len(parts) < 4:
            continue
        app_name = parts[2].replace('_android_lStar', '_lStarFramework')
        kind, value = values.get((parts[1], app_name), (parts[0], None))
        if value is None:
            print(f'libr.py: {aar} names {parts[1]} {parts[2]}, which the app does not have', file=sys.stderr)
            continue
        if kind == 'int[]':
            value = 'new int[] ' + value
        types.setdefault(parts[1], {})[parts[2]] = f'        public static {kind} {parts[2]} = {value};'
    folder = os.path.join(out, *package.split('.'))
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, 'R.java'), 'w') as f:
        f.write(f'package {package};\n\npublic final class R {{\n')
        for rtype, fields in sorted(types.items()):
            f.write(f'    public static final class {rtype} {{\n' + '\n'.join(fields.values()) + '\n    }\n')
        f.write('}\n')
