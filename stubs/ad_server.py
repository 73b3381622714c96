#!/usr/bin/env python3
"""Stand-in for the ad network's server, for running and testing the app on this machine.

It serves the ads in ads.json in turn, the files they name (files/, plain placeholders) and takes
the app's reports. Loopback only; the port is the first argument, else AD_SERVER_PORT, else 8790
(the app's setting AD_SERVER_URL in src/main/AndroidManifest.xml points there).
  GET /api/ad?current=<ad_id>  the ad after <ad_id> in ads.json, as JSON (the first without one)
  GET /api/action/<code>       a report: 'ok' when it reads it and lists its app_list_id, else 'lose'
  GET /files/<name>            a file from files/
"""
import base64, binascii, json, os, sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
PORT = int(sys.argv[1] if len(sys.argv) > 1 else os.environ.get('AD_SERVER_PORT', 8790))
BASE = 'http://127.0.0.1:%d' % PORT
with open(os.path.join(HERE, 'ads.json'), encoding='utf-8') as f:
    ADS = json.load(f)
IDS = [ad['ad_id'] for ad in ADS]
reports = []


def read_report(code):
    """Undoes the app's encoding: drops the 'c' put in at two thirds and the 'a' at one third of
    the Base64 text, then decodes it."""
    n = len(code) - 2
    if n < 0 or code[n - n // 3] != 'c' or code[n // 3] != 'a':
        raise ValueError('not a report')
    code = code[:n - n // 3] + code[n - n // 3 + 1:]
    code = code[:n // 3] + code[n // 3 + 1:]
    return json.loads(base64.b64decode(code, validate=True))['data']


class Handler(BaseHTTPRequestHandler):
    def answer(self, body, kind='text/plain; charset=utf-8', status=200):
        self.send_response(status)
        self.send_header('Content-Type', kind)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        url = urlsplit(self.path)
        if url.path == '/api/ad':
            current = parse_qs(url.query).get('current', [''])[0]
            ad = dict(ADS[(IDS.index(current) + 1) % len(ADS) if current in IDS else 0])
            for key in ('ad_icon', 'ad_targeturl'):
                if not ad[key].startswith('http'):
                    ad[key] = BASE + '/' + ad[key]
            self.answer(json.dumps(ad, ensure_ascii=False).encode(), 'application/json; charset=utf-8')
        elif url.path.startswith('/api/action/'):
            try:
                report = read_report(url.path[len('/api/action/'):])
                known = report['app_list_id'] in IDS
            except (ValueError, KeyError, TypeError, binascii.Error):
                report, known = None, False
            if known:
                reports.append(report)
            print('report', 'ok' if known else 'lose', json.dumps(report, ensure_ascii=False), flush=True)
            self.answer(b'ok' if known else b'lose')
        else:
            path = os.path.join(HERE, 'files', os.path.basename(url.path))
            if url.path.startswith('/files/') and os.path.isfile(path):
                with open(path, 'rb') as f:
                    self.answer(f.read(), 'application/octet-stream')
            else:
                self.answer(b'not found', status=404)

    def log_message(self, *args):
        pass


if __name__ == '__main__':
    server = ThreadingHTTPServer(('127.0.0.1', PORT), Handler)
    print('ad server on', BASE, flush=True)
    server.serve_forever()
