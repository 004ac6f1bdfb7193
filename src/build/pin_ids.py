#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: the id that the first commit's R files give to each resource,
for every such resource that src/main/res holds. Run from the project's root after adding resources:

    python3 src/build/pin_ids.py
"""
import glob
import os
import re

JAVA = "src/main/java/com/chat"
RES = "src/main/res"
FILE_TYPES = {"anim", "drawable", "layout", "raw", "mipmap", "xml", "font", "animator", "menu"}


def given_ids():
    ids = {}
    src = open(os.path.join(JAVA, "rooka/R.java"), encoding="utf-8").read()
    for m in re.finditer(r"class (\w+) \{(.*?)\n    \}", src, re.S):
        for name, val in re.findall(r"int (\w+) = (\d+);", m.group(2)):
            ids[(m.group(1), name)] = int(val)
    for path in glob.glob(os.path.join(JAVA, "common/R$*.java")):
        typ = re.search(r"R\$(\w+)\.java", path).group(1)
        if typ == "styleable":
            continue
        for name, val in re.findall(r"int (\w+) = (\d+|0x[0-9a-fA-F]+);", open(path, encoding="utf-8").read()):
            ids[(typ, name)] = int(val, 0)
    return ids


def existing():
    have = set()
    for d in os.listdir(RES):
        typ = d.split("-")[0]
        for f in glob.glob(os.path.join(RES, d, "*")):
            base = os.path.basename(f).split(".")[0]
            if typ in FILE_TYPES:
                have.add((typ, base))
            text = open(f, encoding="utf-8", errors="ignore").read() if f.endswith(".xml") else ""
            for t, n in re.findall(r'@\+(id)/([\w.]+)', text):
                have.add((t, n))
            if typ == "values" and not f.endswith("public.xml"):
                for tag, n in re.findall(r'<(\w[\w-]*)\s[^>]*?name="([\w.]+)"', text):
                    if tag == "item":
                        m = re.search(r'<item\s[^>]*?type="(\w+)"[^>]*?name="%s"|<item\s[^>]*?name="%s"[^>]*?type="(\w+)"'
                                      % (re.escape(n), re.escape(n)), text)
                        if m:
                            have.add((m.group(1) or m.group(2), n))
                        continue
                    tag = {"declare-styleable": "styleable", "string-array": "array",
                           "integer-array": "array"}.get(tag, tag)
                    have.add((tag, n.replace(".", "_") if tag != "style" else n))
    return have


def main():
    ids, have = given_ids(), existing()
    styles = {n.replace(".", "_"): n for t, n in have if t == "style"}
    lines = ['<?xml version="1.0" encoding="utf-8"?>',
             "<!-- The ids that the first commit's R files give; made by src/build/pin_ids.py. -->", "<resources>"]
    for (typ, name), val in sorted(ids.items(), key=lambda kv: kv[1]):
        # aapt (v1) aborts ("First type is not attr!") unless attr is type 0x01; the given ids put
        # anim there and attr at 0x04, so those two types stay unpinned.
        if (typ == "attr") != (val >> 16 & 0xff == 1):
            continue
        real = styles.get(name) if typ == "style" else name
        if typ == "style" and real is None or typ != "style" and (typ, name) not in have:
            continue
        lines.append('  <public type="%s" name="%s" id="0x%08x"/>' % (typ, real, val))
    lines.append("</resources>")
    with open(os.path.join(RES, "values/public.xml"), "w", encoding="utf-8") as fh:
        fh.write("\n".join(lines) + "\n")


if __name__ == "__main__":
    main()
