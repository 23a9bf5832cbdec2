#!/usr/bin/env python3
"""Build step of the libs module: unpacks the AARs that Maven copied, mends the four things in their
res that Debian's aapt v1 rejects, merges their classes into one jar, runs aapt over the app's res
with theirs (R.java for every package, the resource apk) and writes Robolectric's test config."""
import glob, os, re, shutil, subprocess, sys, zipfile

libs = os.path.dirname(os.path.abspath(__file__))
root = os.path.dirname(libs)
target = os.path.join(libs, "target")
aars, out = os.path.join(target, "aars"), os.path.join(target, "unpacked")
gen, config = os.path.join(target, "generated-sources", "r"), os.path.join(target, "test-config")
framework = "/usr/share/android-framework-res/framework-res.apk"
manifest = os.path.join(root, "src", "main", "AndroidManifest.xml")

def mend(path):
    with open(path, encoding="utf-8") as f:
        text = f.read()
    new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    new = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"\s*/>', r'<attr name="\1"/>', new)
    new = re.sub(r'<attr name="android:lStar"\s*/>', "", new)
    if os.sep + "layout" in path:
        new = re.sub(r'"@id/', '"@+id/', new)
    if new != text:
        with open(path, "w", encoding="utf-8") as f:
            f.write(new)

shutil.rmtree(out, ignore_errors=True)
packages, res_dirs = [], []
with zipfile.ZipFile(os.path.join(target, "aar-classes.jar"), "w") as main_jar, \
        zipfile.ZipFile(os.path.join(target, "aar-test-classes.jar"), "w") as test_jar:
    seen = set()
    for aar in sorted(glob.glob(os.path.join(aars, "*.aar"))):
        merged = test_jar if os.path.basename(aar).startswith("androidx.test.") else main_jar
        dest = os.path.join(out, os.path.basename(aar)[:-4])
        zipfile.ZipFile(aar).extractall(dest)
        with open(os.path.join(dest, "AndroidManifest.xml"), encoding="utf-8") as f:
            packages.append(re.search(r'package="([^"]+)"', f.read()).group(1))
        if os.path.isdir(os.path.join(dest, "res")) and os.listdir(os.path.join(dest, "res")):
            res_dirs.append(os.path.join(dest, "res"))
            for xml in glob.glob(os.path.join(dest, "res", "*", "*.xml")):
                mend(xml)
        classes = os.path.join(dest, "classes.jar")
        if os.path.exists(classes):
            with zipfile.ZipFile(classes) as jar:
                for name in jar.namelist():
                    if name not in seen and not name.endswith("/"):
                        seen.add(name)
                        merged.writestr(name, jar.read(name))

packages = [p for p in dict.fromkeys(packages + ["com.alletia.ssignalconfig"]) if p != "com.alletia.nautecapp"]
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
apk = os.path.join(target, "resources.ap_")
command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-J", gen, "-M", manifest,
           "-S", os.path.join(root, "src", "main", "res")]
for res in res_dirs:
    command += ["-S", res]
command += ["--extra-packages", ":".join(packages), "-I", framework, "-F", apk]
if os.path.isdir(os.path.join(root, "src", "main", "assets")):
    command += ["-A", os.path.join(root, "src", "main", "assets")]
subprocess.run(command, check=True)

for r in glob.glob(os.path.join(gen, "**", "R.java"), recursive=True):
    with open(r, encoding="utf-8") as f:
        text = f.read()
    lstar = re.search(r"public static (final )?int ColorStateListItem_lStar=(\d+);", text)
    if lstar and "ColorStateListItem_android_lStar" not in text:
        text = text.replace(lstar.group(0), lstar.group(0) + "\n        public static final int ColorStateListItem_android_lStar=" + lstar.group(2) + ";")
        with open(r, "w", encoding="utf-8") as f:
            f.write(text)

os.makedirs(os.path.join(config, "com", "android", "tools"), exist_ok=True)
with open(os.path.join(config, "com", "android", "tools", "test_config.properties"), "w") as f:
    f.write("android_merged_manifest=%s\nandroid_merged_assets=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.alletia.nautecapp\n"
            % (manifest, os.path.join(root, "src", "main", "assets"), apk))
