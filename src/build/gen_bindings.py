#!/usr/bin/env python3
"""Makes the ViewBinding class of each layout that no source file gives, as Android's build does.

    python3 gen_bindings.py RES_DIR JAVA_DIR OUT_DIR

A layout res/layout/foo_bar.xml gives FooBarBinding, in the package whose callers import it
(`import p.databinding.FooBarBinding;`), else in com.chat.rooka.databinding (nim_* layouts: the IM
kit's). One field for each view with an android:id, typed by its tag, in the form of the given
binding classes: inflate, bind through ViewBindings.findChildViewById and the
"Missing required view with ID" error. A class that a source file gives (in a databinding or
binding folder) is left alone.
"""
import os
import re
import sys
import xml.etree.ElementTree as ET

ANDROID = "{http://schemas.android.com/apk/res/android}"
VIEW_PACKAGE = {"View": "android.view", "ViewStub": "android.view", "SurfaceView": "android.view",
                "TextureView": "android.view", "WebView": "android.webkit"}
R_OF = {"com.chat.common.databinding": "com.chat.common.R",
        "com.netease.nim.uikit.databinding": "com.netease.nim.uikit.R"}


def pascal(name):
    return "".join(p[:1].upper() + p[1:] for p in name.split("_") if p)


def camel(name):
    if "_" not in name:  # an id already in camel case keeps its spelling (HsvTab)
        return name
    p = pascal(name)
    return p[:1].lower() + p[1:]


def view_class(tag):
    if "." in tag:
        return tag
    return VIEW_PACKAGE.get(tag, "android.widget") + "." + tag


def scan_sources(java_dir):
    """Binding classes that exist as source, and the package that callers import each one from."""
    existing, wanted = set(), {}
    imp = re.compile(r"import\s+([\w.]*?\.?databinding)\.(\w+Binding)\s*;|import\s+(binding)\.(\w+Binding)\s*;")
    for root, _, files in os.walk(java_dir):
        for f in files:
            if not f.endswith(".java"):
                continue
            if f.endswith("Binding.java") and re.search(r"(^|/)(data)?binding$", root.replace(os.sep, "/")):
                existing.add(f[:-5])
            with open(os.path.join(root, f), encoding="utf-8") as fh:
                for m in imp.finditer(fh.read()):
                    pkg, cls = (m.group(1), m.group(2)) if m.group(1) else (m.group(3), m.group(4))
                    wanted.setdefault(cls, pkg)
    return existing, wanted


def fields_of(root):
    """(field name, id name, tag element) for each view with an id, root first, in document order."""
    out = []
    for el in root.iter():
        vid = el.get(ANDROID + "id", "")
        if vid.startswith("@+id/") or vid.startswith("@id/"):
            out.append((camel(vid.split("/", 1)[1]), vid.split("/", 1)[1], el))
    return out


def generate(layout, path, pkg):
    root = ET.parse(path).getroot()
    cls = pascal(layout) + "Binding"
    r_class = R_OF.get(pkg, "com.chat.rooka.R")
    root_type = view_class(root.tag)
    imports = {"android.view.LayoutInflater", "android.view.View", "android.view.ViewGroup",
               "androidx.annotation.NonNull", "androidx.annotation.Nullable",
               "androidx.viewbinding.ViewBinding", "androidx.viewbinding.ViewBindings", r_class, root_type}
    fields = []  # (name, id, type simple name, kind) kind: root | view | include
    for name, vid, el in fields_of(root):
        if el is root:
            fields.append((name, vid, root_type.rsplit(".", 1)[1], "root"))
        elif el.tag == "include":
            inc = el.get("layout").split("/", 1)[1]
            fields.append((name, vid, pascal(inc) + "Binding", "include"))
        else:
            imports.add(view_class(el.tag))
            fields.append((name, vid, view_class(el.tag).rsplit(".", 1)[1], "view"))
    rt = root_type.rsplit(".", 1)[1]
    out = ["// Made by src/build/gen_bindings.py from res/layout/%s.xml." % layout,
           "package %s;" % pkg, ""]
    out += ["import %s;" % i for i in sorted(imports) if i.rsplit(".", 1)[0] != pkg and i != pkg + "." + cls]
    out += ["", "public final class %s implements ViewBinding {" % cls,
            "  @NonNull", "  private final %s rootView;" % rt, ""]
    for name, _, typ, _ in fields:
        out += ["  @NonNull", "  public final %s %s;" % (typ, name), ""]
    params = ", ".join(["@NonNull %s rootView" % rt] + ["@NonNull %s %s" % (t, n) for n, _, t, _ in fields])
    out += ["  private %s(%s) {" % (cls, params), "    this.rootView = rootView;"]
    out += ["    this.%s = %s;" % (n, n) for n, _, _, _ in fields]
    out += ["  }", "", "  @Override", "  @NonNull", "  public %s getRoot() {" % rt, "    return rootView;", "  }", "",
            "  @NonNull", "  public static %s inflate(@NonNull LayoutInflater inflater) {" % cls,
            "    return inflate(inflater, null, false);", "  }", "",
            "  @NonNull", "  public static %s inflate(@NonNull LayoutInflater inflater," % cls,
            "      @Nullable ViewGroup parent, boolean attachToParent) {",
            "    View root = inflater.inflate(R.layout.%s, parent, false);" % layout,
            "    if (attachToParent) {", "      parent.addView(root);", "    }", "    return bind(root);", "  }", "",
            "  @NonNull", "  public static %s bind(@NonNull View rootView) {" % cls]
    lookups = [f for f in fields if f[3] != "root"]
    if lookups:
        out += ["    int id;", "    missingId: {"]
        for name, vid, typ, kind in lookups:
            out.append("      id = R.id.%s;" % vid)
            if kind == "include":
                out += ["      View %s = ViewBindings.findChildViewById(rootView, id);" % name,
                        "      if (%s == null) {" % name, "        break missingId;", "      }",
                        "      %s binding_%s = %s.bind(%s);" % (typ, name, typ, name), ""]
            else:
                out += ["      %s %s = ViewBindings.findChildViewById(rootView, id);" % (typ, name),
                        "      if (%s == null) {" % name, "        break missingId;", "      }", ""]
    args = ["(%s) rootView" % rt]
    for name, _, typ, kind in fields:
        args.append("(%s) rootView" % typ if kind == "root" else ("binding_" + name if kind == "include" else name))
    indent = "      " if lookups else "    "
    out.append(indent + "return new %s(%s);" % (cls, ", ".join(args)))
    if lookups:
        out += ["    }", "    String missingId = rootView.getResources().getResourceName(id);",
                "    throw new NullPointerException(\"Missing required view with ID: \".concat(missingId));"]
    out += ["  }", "}", ""]
    return cls, "\n".join(out)


def main(res_dir, java_dir, out_dir):
    existing, wanted = scan_sources(java_dir)
    layout_dir = os.path.join(res_dir, "layout")
    if not os.path.isdir(layout_dir):
        return
    for f in sorted(os.listdir(layout_dir)):
        if not f.endswith(".xml"):
            continue
        layout = f[:-4]
        cls = pascal(layout) + "Binding"
        if cls in existing:
            continue
        default = "com.netease.nim.uikit.databinding" if layout.startswith("nim_") else "com.chat.rooka.databinding"
        pkg = wanted.get(cls, default)
        cls, text = generate(layout, os.path.join(layout_dir, f), pkg)
        dest = os.path.join(out_dir, *pkg.split("."))
        os.makedirs(dest, exist_ok=True)
        target = os.path.join(dest, cls + ".java")
        old = open(target, encoding="utf-8").read() if os.path.exists(target) else None
        if old != text:  # leave an unchanged file alone, so javac's staleness check holds
            with open(target, "w", encoding="utf-8") as fh:
                fh.write(text)


if __name__ == "__main__":
    main(*sys.argv[1:4])
