#!/usr/bin/env python3
"""Rewrites the pom's excludes list: every source file that doesn't compile with what exists.

Run from the project's root after `mvn -q generate-sources` (aapt's R and the made bindings):
    python3 src/build/compile_set.py
javac runs over all sources, drops the files that have errors, and runs again until what is left
compiles; the dropped files form the list between COMPILE-SET and END-COMPILE-SET in pom.xml.
"""
import os
import re
import subprocess
import sys

ROOTS = ["src/main/java", "stubs", "target/generated-sources/bindings"]
ALWAYS = {"com/chat/rooka/R.java"}  # with com/chat/common/R$*.java: they stand for aapt's R


def sources():
    out = {}
    for root in ROOTS:
        for d, _, files in os.walk(root):
            for f in files:
                if f.endswith(".java"):
                    rel = os.path.relpath(os.path.join(d, f), root).replace(os.sep, "/")
                    if rel in ALWAYS or re.match(r"com/chat/common/R\$\w+\.java$", rel):
                        continue
                    out[os.path.join(d, f)] = rel
    return out


def main():
    if not os.path.exists("target/cp.txt"):
        subprocess.run(["mvn", "-q", "dependency:build-classpath", "-Dmdep.outputFile=target/cp.txt"], check=True)
    cp = "target/classes:" + open("target/cp.txt").read().strip()
    files = sources()
    left = set(files)
    dropped = set()
    while True:
        with open("target/compile-set.txt", "w") as fh:
            fh.write("\n".join(sorted(left)))
        r = subprocess.run(["javac", "-d", "target/compile-set-out", "-cp", cp, "-proc:none", "-nowarn",
                            "-encoding", "UTF-8", "-Xmaxerrs", "100000", "-XDshould-stop.ifError=FLOW",
                            "@target/compile-set.txt"], capture_output=True, text=True)
        bad = {m for m in re.findall(r"^(\S+\.java):\d+: error:", r.stderr, re.M)}
        bad = {os.path.normpath(b) for b in bad} & {os.path.normpath(f) for f in left}
        if r.returncode == 0 or not bad:
            if r.returncode != 0:
                sys.stderr.write(r.stderr[-3000:])
            break
        left -= {f for f in left if os.path.normpath(f) in bad}
        dropped |= {f for f in files if os.path.normpath(f) in bad}
        print("dropped %d, %d left" % (len(bad), len(left)), file=sys.stderr)
    first = subprocess.run(["git", "rev-list", "--max-parents=0", "HEAD"], capture_output=True, text=True).stdout.split()[-1]
    given = set(subprocess.run(["git", "ls-tree", "-r", "--name-only", first], capture_output=True, text=True).stdout.split())
    for f in sorted(dropped):
        if f not in given:  # added code should compile: say so
            print("WARNING: does not compile: " + f, file=sys.stderr)
    names = sorted({files[f] for f in dropped})
    pom = open("pom.xml", encoding="utf-8").read()
    block = "".join("            <exclude>%s</exclude>\n" % n for n in names)
    pom = re.sub(r"(<!-- COMPILE-SET:.*?-->\n)(.*?)(\s*<!-- END-COMPILE-SET -->)",
                 lambda m: m.group(1) + block.rstrip("\n") + m.group(3) if block else m.group(1).rstrip("\n") + m.group(3),
                 pom, flags=re.S)
    open("pom.xml", "w", encoding="utf-8").write(pom)
    print("%d of %d files compile; %d excluded" % (len(left), len(files), len(names)))


if __name__ == "__main__":
    main()
