#!/usr/bin/env python3
"""Stand-in for the school's ERP server, which can't be had here. Serves the four calls of
Retrofit/APIServices on 127.0.0.1 from erp_data.json beside this file, checking what it is sent.
Usage: python3 stubs/erp_server.py PORT"""
import json
import os
import sys
import uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs

with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "erp_data.json")) as f:
    DATA = json.load(f)
TOKENS = set()


def login(form):
    account = next((a for a in DATA["accounts"] if [a["username"], a["password"], a["account_type"]]
                    == [form.get("username"), form.get("password"), form.get("account_type")]), None)
    if account is None:
        return {"status": False, "message": "Invalid username, password or login type"}
    if form.get("academic_year") not in [y["academic_year_id"] for y in DATA["academic_years"]]:
        return {"status": False, "message": "Unknown academic year"}
    users = account["users"]
    if form.get("regi_id") and form["regi_id"] not in [u["regi_id"] for u in users]:
        return {"status": False, "message": "No such user on this account"}
    token = uuid.uuid4().hex
    TOKENS.add(token)
    reply = {"status": True, "message": "Login successful", "token": token, "account_type": account["account_type"],
             "academic_year": form["academic_year"], "device_token": form.get("device_token", ""),
             "number_users": len(users)}
    if len(users) > 1 and not form.get("regi_id"):
        reply["multiple_user_data"] = users
    return reply


def logout(form, authorization):
    token = authorization[len("Bearer "):] if authorization.startswith("Bearer ") else ""
    if token not in TOKENS:
        return {"status": False, "message": "Session expired, please log in again"}
    TOKENS.discard(token)
    return {"status": True, "message": "Logged out"}


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        if self.path == "/get_academic_list":
            self.reply({"status": True, "academic_year_list": DATA["academic_years"]})
        elif self.path == "/getSupportContactDetails":
            self.reply({"status": True, "data": [DATA["support_contact"]]})
        else:
            self.send_error(404)

    def do_POST(self):
        body = self.rfile.read(int(self.headers.get("Content-Length", 0))).decode()
        form = {k: v[0] for k, v in parse_qs(body, keep_blank_values=True).items()}
        if self.path == "/doLoginNew":
            self.reply(login(form))
        elif self.path == "/logout":
            self.reply(logout(form, self.headers.get("Authorization", "")))
        else:
            self.send_error(404)

    def reply(self, body):
        data = json.dumps(body).encode()
        self.send_response(200)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)


if __name__ == "__main__":
    ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Handler).serve_forever()
