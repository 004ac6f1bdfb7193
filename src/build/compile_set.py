#!/usr/bin/env python3
"""Rewrites the pom's excludes list: every source file that doesn't compile with what exists.

Run from the project's root (it runs `mvn -q clean generate-sources` first, so that no class of an
earlier build is on the class path):
    python3 src/build/compile_set.py
javac runs over all sources, drops the files that have errors, and runs again until what is left
compiles; the dropped files form the list between COMPILE-SET and END-COMPILE-SET in pom.xml.
"""
import os
import re
import shutil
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


def fixed_point(files, cp, out):
    """The files that compile together, dropping those with errors until none are left."""
    left, dropped = set(files), set()
    while left:
        with open("target/compile-set.txt", "w") as fh:
            fh.write("\n".join(sorted(left)))
        r = subprocess.run(["javac", "-d", out, "-cp", cp, "-proc:none", "-nowarn",
                            "-encoding", "UTF-8", "-Xmaxerrs", "100000", "-XDshould-stop.ifError=FLOW",
                            "@target/compile-set.txt"], capture_output=True, text=True)
        bad = {os.path.normpath(m) for m in re.findall(r"^(\S+\.java):\d+: error:", r.stderr, re.M)}
        bad = {f for f in left if os.path.normpath(f) in bad}
        if r.returncode == 0 or not bad:
            if r.returncode != 0:
                sys.stderr.write(r.stderr[-3000:])
            break
        left -= bad
        dropped |= bad
        print("dropped %d, %d left" % (len(bad), len(left)), file=sys.stderr)
    return left, dropped


def write_block(pom, tag, names):
    block = "".join("            <exclude>%s</exclude>\n" % n for n in names)
    return re.sub(r"(<!-- %s:.*?-->\n)(.*?)([ \t]*<!-- END-%s -->)" % (tag, tag),
                  lambda m: m.group(1) + block + m.group(3), pom, flags=re.S)


def main():
    subprocess.run(["mvn", "-q", "clean", "generate-sources", "dependency:build-classpath",
                    "-Dmdep.outputFile=target/cp.txt"], check=True)
    cp = "target/classes:" + open("target/cp.txt").read().strip()
    files = sources()
    shutil.rmtree("target/compile-set-out", ignore_errors=True)
    left, dropped = fixed_point(files, cp, "target/compile-set-out")
    tests = {}
    for d, _, fs in os.walk("src/test/java"):
        for f in fs:
            if f.endswith(".java"):
                tests[os.path.join(d, f)] = os.path.relpath(os.path.join(d, f), "src/test/java").replace(os.sep, "/")
    _, bad_tests = fixed_point(tests, "target/compile-set-out:" + cp, "target/compile-set-test-out")
    first = subprocess.run(["git", "rev-list", "--max-parents=0", "HEAD"], capture_output=True, text=True).stdout.split()[-1]
    given = set(subprocess.run(["git", "ls-tree", "-r", "--name-only", first], capture_output=True, text=True).stdout.split())
    for f in sorted(dropped):
        if f not in given:  # added code should compile: say so
            print("WARNING: does not compile: " + f, file=sys.stderr)
    names = sorted({files[f] for f in dropped})
    pom = open("pom.xml", encoding="utf-8").read()
    pom = write_block(pom, "COMPILE-SET", names)
    pom = write_block(pom, "TEST-COMPILE-SET", sorted(tests[f] for f in bad_tests))
    open("pom.xml", "w", encoding="utf-8").write(pom)
    for f in sorted(bad_tests):
        print("WARNING: test does not compile yet: " + f, file=sys.stderr)
    print("%d of %d files compile; %d excluded" % (len(left), len(files), len(names)))


if __name__ == "__main__":
    main()
