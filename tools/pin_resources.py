#!/usr/bin/env python3
"""Pins every resource that src/main/res defines to its number in R.java.

Writes src/main/res/values/public.xml and src/main/res/values/ids.xml (every id that a
resource file names), so that aapt numbers resources as the committed R.java does.
Run by the build before aapt; fails on a resource that R.java lacks.
"""
import os
import re
import sys
import xml.etree.ElementTree as ET

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
RES = os.path.join(ROOT, 'src/main/res')
R_JAVA = os.path.join(ROOT, 'src/main/java/cn/ellator/filmapp/shiqianguaishou/R.java')
GENERATED = ('public.xml', 'ids.xml')
VALUE_TYPES = {'string': 'string', 'color': 'color', 'dimen': 'dimen', 'style': 'style',
               'array': 'array', 'string-array': 'array', 'integer-array': 'array',
               'bool': 'bool', 'integer': 'integer', 'attr': 'attr'}


def read_r():
    ids, kind = {}, None
    for line in open(R_JAVA, encoding='utf-8'):
        m = re.match(r'\s*public static final class (\w+)', line)
        if m:
            kind = m.group(1)
            continue
        m = re.match(r'\s*public static final int (\w+) = (\d+);', line)
        if m and kind != 'styleable':
            ids[(kind, m.group(1))] = int(m.group(2))
    return ids


def defined():
    found, id_names = set(), set()
    for folder in sorted(os.listdir(RES)):
        path = os.path.join(RES, folder)
        kind = folder.split('-')[0]
        for name in sorted(os.listdir(path)):
            if kind == 'values' and name in GENERATED:
                continue
            text = open(os.path.join(path, name), encoding='utf-8', errors='ignore').read()
            id_names.update(re.findall(r'@\+?id/(\w+)', text))
            if kind != 'values':
                found.add((kind, name.split('.')[0]))
                continue
            for el in ET.parse(os.path.join(path, name)).getroot().iter():
                typ = el.get('type') if el.tag == 'item' and el.get('type') else VALUE_TYPES.get(el.tag)
                if typ and el.get('name'):
                    found.add((typ, el.get('name')))
    return found, id_names


def main():
    r = read_r()
    found, id_names = defined()
    found.update(('id', n) for n in id_names if ('id', n) in r)
    missing = sorted(k for k in found if (k[0], k[1].replace('.', '_')) not in r)
    if missing:
        sys.exit('not in R.java: ' + ', '.join('%s/%s' % k for k in missing))
    values = os.path.join(RES, 'values')
    os.makedirs(values, exist_ok=True)
    with open(os.path.join(values, 'ids.xml'), 'w', encoding='utf-8') as out:
        out.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- Written by tools/pin_resources.py -->\n<resources>\n')
        for n in sorted(id_names):
            if ('id', n) in r:
                out.write('    <item type="id" name="%s"/>\n' % n)
        out.write('</resources>\n')
    with open(os.path.join(values, 'public.xml'), 'w', encoding='utf-8') as out:
        out.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- Written by tools/pin_resources.py -->\n<resources>\n')
        for typ, name in sorted(found):
            out.write('    <public type="%s" name="%s" id="0x%08x"/>\n'
                      % (typ, name, r[(typ, name.replace('.', '_'))]))
        out.write('</resources>\n')


if __name__ == '__main__':
    main()
