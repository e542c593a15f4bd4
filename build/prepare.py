#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (there is no Android Gradle plugin here).

1. Unpacks each AAR on the class path: classes.jar and libs/*.jar into the class output
   (test-only AARs into the test class output), res/, R.txt and the manifest beside.
2. Rewrites the libraries' resources into the form Debian's aapt (v1) reads.
3. Has aapt link the app's resources with them, writing R for the app, the resource table
   (resources.ap_) and R.txt.
4. Writes each library's R class from its own R.txt with the final values of the app's R.txt.

Usage: prepare.py <basedir> <build dir>
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
PACKAGE = "com.LorneTia.notes.LifeReminder"

base, build = sys.argv[1], sys.argv[2]
work = os.path.join(build, "aar")
classes = os.path.join(build, "classes")
test_classes = os.path.join(build, "test-classes")
gen = os.path.join(build, "generated-sources", "r")


def read_classpath(name):
    with open(os.path.join(build, name)) as f:
        return [p for p in f.read().strip().split(os.pathsep) if p]


def unpack(aar, target):
    """Unpacks one AAR; returns (folder, package) of its resources."""
    name = os.path.basename(aar)[:-4]
    folder = os.path.join(work, name)
    shutil.rmtree(folder, ignore_errors=True)
    os.makedirs(folder)
    with zipfile.ZipFile(aar) as z:
        for entry in z.namelist():
            if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                jar = os.path.join(folder, os.path.basename(entry))
                with open(jar, "wb") as out:
                    out.write(z.read(entry))
                with zipfile.ZipFile(jar) as inner:
                    for member in inner.namelist():
                        if member.endswith(".class") and not member.startswith("META-INF/"):
                            inner.extract(member, target)
            elif entry.startswith("res/") or entry in ("R.txt", "AndroidManifest.xml"):
                z.extract(entry, folder)
    package = None
    manifest = os.path.join(folder, "AndroidManifest.xml")
    if os.path.exists(manifest):
        m = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read())
        package = m.group(1) if m else None
    return folder, package


def fix_values(text, macros):
    text = re.sub(r"<id\s+name=", '<item type="id" name=', text)
    text = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:)', r"<attr \1", text)
    text = re.sub(r'(<attr\s+name="android:[^"]+")\s+format="[^"]*"', r"\1", text)
    text = re.sub(r'<dimen\s+name="([^"]+)">(-?[0-9.]+%)</dimen>',
                  r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    text = re.sub(r"<macro\s[^>]*>[^<]*</macro>", "", text)
    return text


def fix_res(folder, macros, ids):
    """Rewrites one library's res/ in place into the form aapt 1 reads."""
    res = os.path.join(folder, "res")
    for root, _dirs, files in os.walk(res):
        for f in files:
            if not f.endswith(".xml"):
                continue
            path = os.path.join(root, f)
            text = open(path, encoding="utf-8").read()
            new = text
            if os.path.basename(root).startswith("values"):
                new = fix_values(new, macros)
            new = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros.get(m.group(1), m.group(0)), new)
            ids.update(re.findall(r"@\+id/([A-Za-z0-9_.]+)", new))
            if new != text:
                with open(path, "w", encoding="utf-8") as out:
                    out.write(new)


def android_attrs():
    """The ids of android.R.attr on the SDK the app runs on, from the android-all jar."""
    jar = next(p for p in read_classpath("cp-test.txt") if "android-all" in p)
    out = subprocess.run(["javap", "-constants", "-cp", jar, "android.R$attr"],
                         capture_output=True, text=True, check=True).stdout
    return dict(re.findall(r"int (\w+) = (-?\d+);", out))


def framework_attrs():
    out = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r"spec resource 0x0101\w+ android:attr/(\w+):", out))


def standin_android(res_dirs):
    """A tiny 'android' package with the framework attrs newer than the API 29 framework-res,
    under their real ids, for aapt to resolve library references to them."""
    used = set()
    for d in res_dirs:
        for root, _dirs, files in os.walk(d):
            for f in files:
                if f.endswith(".xml"):
                    used.update(re.findall(r"android:(\w+)", open(os.path.join(root, f), encoding="utf-8").read()))
    known = framework_attrs()
    ids = android_attrs()
    newer = sorted(a for a in used if a not in known and a in ids)
    folder = os.path.join(build, "android-standin")
    shutil.rmtree(folder, ignore_errors=True)
    os.makedirs(os.path.join(folder, "res", "values"))
    with open(os.path.join(folder, "AndroidManifest.xml"), "w") as f:
        f.write('<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
    with open(os.path.join(folder, "res", "values", "attrs.xml"), "w") as f:
        f.write("<resources>\n")
        for a in newer:
            f.write('  <attr name="%s" format="reference|color|float|dimension|integer|boolean|string"/>\n' % a)
            f.write('  <public type="attr" name="%s" id="0x%08x"/>\n' % (a, int(ids[a])))
        f.write("</resources>\n")
    apk = os.path.join(folder, "android.apk")
    subprocess.run(["aapt", "package", "-f", "-x", "-M", os.path.join(folder, "AndroidManifest.xml"),
                    "-S", os.path.join(folder, "res"), "-I", FRAMEWORK, "-F", apk], check=True)
    return apk


def read_symbols(path):
    """(type, name) -> value text from an R.txt."""
    symbols = {}
    for line in open(path, encoding="utf-8"):
        parts = line.strip().split(" ", 3)
        if len(parts) == 4:
            symbols[(parts[1], parts[2])] = (parts[0], parts[3])
    return symbols


def write_library_r(package, r_txts, final):
    fields = {}
    for r in r_txts:
        for (rtype, name), (jtype, _value) in read_symbols(r).items():
            fields.setdefault(rtype, {})[name] = jtype
    out = ["package %s;" % package, "", "public final class R {"]
    for rtype in sorted(fields):
        out.append("  public static final class %s {" % rtype)
        for name, jtype in sorted(fields[rtype].items()):
            value = final.get((rtype, name), (jtype, None))[1]
            if value is None:
                value = "{ }" if jtype == "int[]" else "0"
            out.append("    public static %s %s = %s;" % (jtype, name, value))
        out.append("  }")
    out.append("}")
    folder = os.path.join(gen, *package.split("."))
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, "R.java"), "w", encoding="utf-8") as f:
        f.write("\n".join(out) + "\n")


def main():
    runtime = read_classpath("cp-runtime.txt")
    test_only = [p for p in read_classpath("cp-test.txt") if p not in runtime]
    os.makedirs(classes, exist_ok=True)
    os.makedirs(test_classes, exist_ok=True)
    libraries = []  # (res folder, package, R.txt), dependents first, as Maven orders them
    for path in runtime + test_only:
        if path.endswith(".aar"):
            folder, package = unpack(path, classes if path in runtime else test_classes)
            if path in runtime:
                libraries.append((folder, package))
    macros = {}
    for folder, _package in libraries:
        for root, _dirs, files in os.walk(os.path.join(folder, "res")):
            for f in files:
                if os.path.basename(root).startswith("values") and f.endswith(".xml"):
                    text = open(os.path.join(root, f), encoding="utf-8").read()
                    macros.update(re.findall(r'<macro\s+name="([^"]+)">([^<]*)</macro>', text))
    ids = set()
    for folder, _package in libraries:
        fix_res(folder, macros, ids)
    id_res = os.path.join(build, "library-ids", "res")
    os.makedirs(os.path.join(id_res, "values"), exist_ok=True)
    with open(os.path.join(id_res, "values", "ids.xml"), "w") as f:
        f.write("<resources>\n%s</resources>\n" % "".join('  <item type="id" name="%s"/>\n' % i for i in sorted(ids)))
    res_dirs = [os.path.join(base, "src", "main", "res")]
    res_dirs += [os.path.join(f, "res") for f, _p in libraries if os.path.isdir(os.path.join(f, "res"))]
    standin = standin_android(res_dirs)
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--max-res-version", "30",
               "-M", os.path.join(base, "src", "main", "AndroidManifest.xml")]
    for d in res_dirs:
        command += ["-S", d]
    command += ["-S", id_res, "-I", standin, "-I", FRAMEWORK, "-J", gen,
                "-F", os.path.join(build, "resources.ap_"), "--output-text-symbols", build]
    subprocess.run(command, check=True)
    final = read_symbols(os.path.join(build, "R.txt"))
    by_package = {}
    for folder, package in libraries:
        r_txt = os.path.join(folder, "R.txt")
        if package and package != PACKAGE and os.path.exists(r_txt):
            by_package.setdefault(package, []).append(r_txt)
    for package, r_txts in by_package.items():
        write_library_r(package, r_txts, final)


main()
