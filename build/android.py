#!/usr/bin/env python3
"""Android part of the Maven build (run by maven-antrun in generate-sources).

Unpacks the AARs that maven-dependency-plugin copied to target/aar-main and target/aar-test,
rewrites the few resource forms that Debian's aapt (v1) rejects, puts the AARs' classes on the
class paths (target/classes, target/test-classes), runs aapt to make R for the app and for each
library package, and writes the resource file Robolectric reads.
Usage: android.py AAPT FRAMEWORK_RES_APK
"""
import glob, os, re, shutil, subprocess, sys, zipfile

aapt, framework = sys.argv[1], sys.argv[2]
root = os.getcwd()
target = os.path.join(root, "target")


def unpack(kind, classes):
    dirs = []
    for aar in sorted(glob.glob(os.path.join(target, "aar-" + kind, "*", "*.aar"))):
        name = os.path.basename(aar)[:-4]
        dest = os.path.join(target, "aars", name)
        dirs.append(dest)
        if os.path.exists(os.path.join(dest, ".done")):
            continue
        shutil.rmtree(dest, ignore_errors=True)
        with zipfile.ZipFile(aar) as z:
            z.extractall(dest)
        fix_resources(dest)
        for jar in [os.path.join(dest, "classes.jar")] + glob.glob(os.path.join(dest, "libs", "*.jar")):
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(classes, [n for n in z.namelist() if not n.startswith("META-INF/")])
        open(os.path.join(dest, ".done"), "w").close()
    return dirs


def rewrite(path, pattern, replacement):
    with open(path, encoding="utf-8") as f:
        text = f.read()
    new = re.sub(pattern, replacement, text)
    if new != text:
        with open(path, "w", encoding="utf-8") as f:
            f.write(new)


def fix_resources(aar):
    res = os.path.join(aar, "res")
    if not os.path.isdir(res):
        return
    for d in glob.glob(os.path.join(res, "*-v3?")):
        shutil.rmtree(d)
    for xml in glob.glob(os.path.join(res, "values*", "*.xml")):
        rewrite(xml, r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>')
        rewrite(xml, r'(<attr [^>]*)format="[^"]*"([^>]*name="android:[^"]+")', r'\1\2')
        rewrite(xml, r'<dimen name="([^"]+)">(-?[0-9.]+)%</dimen>',
                r'<item name="\1" type="dimen" format="fraction">\2%</item>')
    for xml in glob.glob(os.path.join(res, "layout*", "*.xml")):
        rewrite(xml, r'"@id/', '"@+id/')


def package_of(aar):
    with open(os.path.join(aar, "AndroidManifest.xml"), encoding="utf-8") as f:
        return re.search(r'package="([^"]+)"', f.read()).group(1)


def has_resources(aar):
    rtxt = os.path.join(aar, "R.txt")
    return os.path.isdir(os.path.join(aar, "res")) and os.path.exists(rtxt) and os.path.getsize(rtxt) > 0


main_aars = unpack("main", os.path.join(target, "classes"))
test_aars = unpack("test", os.path.join(target, "test-classes"))

res_aars = [a for a in main_aars if has_resources(a)]
packages = sorted({package_of(a) for a in res_aars})
gen = os.path.join(target, "generated-sources", "r")
os.makedirs(gen, exist_ok=True)
cmd = [aapt, "package", "-f", "-m", "--auto-add-overlay", "-M", "src/main/AndroidManifest.xml",
       "-I", framework, "-S", "src/main/res"]
for a in res_aars:
    cmd += ["-S", os.path.join(a, "res")]
if os.path.isdir("src/main/assets"):
    cmd += ["-A", "src/main/assets"]
cmd += ["--extra-packages", ":".join(packages), "-J", gen, "-F", os.path.join(target, "resources.ap_")]
subprocess.run(cmd, check=True)

config = os.path.join(target, "test-classes", "com", "android", "tools")
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, "test_config.properties"), "w") as f:
    f.write("android_merged_manifest=%s\n" % os.path.join(root, "src/main/AndroidManifest.xml"))
    f.write("android_resource_apk=%s\n" % os.path.join(target, "resources.ap_"))
    f.write("android_custom_package=belbezo.cuisineafricaine\n")
