#!/usr/bin/env python3
"""Rewrites an unpacked AAR's res folder (argv[1]) into the form that Debian's aapt (Android 10) reads:
no folder for API 30 and up, <macro> values put in place of their @macro references, <id> read as
<item type="id">, no format on a framework attribute that a styleable names again, no android:lStar (a styleable keeps its
slot as lStarFramework, which libr.py gives the library's R field), a fraction dimen as an item of format fraction,
and @+id where a layout names an id before the view that defines it."""
import os, re, shutil, sys

res = sys.argv[1]
for name in os.listdir(res):
    if re.search(r'-v(3\d|[4-9]\d)(-|$)', name):
        shutil.rmtree(os.path.join(res, name))

macros = {}
files = [os.path.join(d, f) for d, _, fs in os.walk(res) for f in fs if f.endswith('.xml')]
for path in files:
    text = open(path, encoding='utf-8').read()
    for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text):
        macros[name] = value.strip()

for path in files:
    text = open(path, encoding='utf-8').read()
    new = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
    new = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), new)
    new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
    new = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', new)
    new = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"', r'<attr name="\1"', new)
    new = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', new)
    new = new.replace('<attr name="android:lStar"/>', '<attr format="float" name="lStarFramework"/>')
    new = re.sub(r'[^\n]*android:lStar[^\n]*\n', '', new)
    if os.path.basename(os.path.dirname(path)).startswith('layout'):
        new = new.replace('"@id/', '"@+id/')
    if new != text:
        open(path, 'w', encoding='utf-8').write(new)
