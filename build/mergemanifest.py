#!/usr/bin/env python3
"""Merges the components that the libraries declare in their AAR manifests (providers, services,
receivers, activities, application meta-data) into the app's manifest, as Android's build does, and
writes the result for Robolectric. A library component whose class is not on the class path is left
out. Usage: mergemanifest.py APP_MANIFEST AAR_DIR CLASSES_DIR OUT"""
import glob, os, sys, xml.etree.ElementTree as ET
A = '{http://schemas.android.com/apk/res/android}'
ET.register_namespace('android', A[1:-1])
app_manifest, aar_dir, classes, out = sys.argv[1:5]
tree = ET.parse(app_manifest)
root = tree.getroot()
pkg = root.get('package')
app = root.find('application')
have = {(e.tag, e.get(A + 'name')): e for e in app}


def has_class(name):
    """True when NAME (or, for Firebase's "components:<class>" keys, the class after the colon) is built."""
    cls = name.split(':', 1)[-1]
    return os.path.exists(os.path.join(classes, cls.replace('.', '/') + '.class'))


for m in sorted(glob.glob(os.path.join(aar_dir, '*', 'AndroidManifest.xml'))):
    lib = ET.parse(m).getroot()
    lib_app = lib.find('application')
    if lib_app is None:
        continue
    lib_pkg = lib.get('package')
    for e in lib_app:
        name = e.get(A + 'name') or ''
        if name.startswith('.'):
            name = lib_pkg + name
            e.set(A + 'name', name)
        if e.tag != 'meta-data' and not has_class(name):
            continue
        for k, v in list(e.attrib.items()):
            e.set(k, v.replace('${applicationId}', pkg))
        if (e.tag, name) in have:
            # A component that several libraries declare (androidx.startup's provider, Firebase's
            # discovery service) gets each one's meta-data (initializers, component registrars).
            for md in e.findall('meta-data'):
                if has_class(md.get(A + 'name')):
                    have[(e.tag, name)].append(md)
            continue
        have[(e.tag, name)] = e
        app.append(e)
discovery = have.get(('service', 'com.google.firebase.components.ComponentDiscoveryService'))
if discovery is not None:
    for md in list(discovery.findall('meta-data')):
        if not has_class(md.get(A + 'name')):
            discovery.remove(md)
os.makedirs(os.path.dirname(out), exist_ok=True)
tree.write(out, encoding='utf-8', xml_declaration=True)
