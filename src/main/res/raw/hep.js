// The HEP bridge added to every page of a web DApp: window.hep.requestProfile, requestPay and
// requestProof(params, callback) hand the request to the wallet through DSBridge's native object
// and call back with the wallet's answer ({code, message, data}).
(function () {
    if (window.hep || !window._dsbridge) {
        return;
    }
    var sequence = 0;

    function call(method, params, callback) {
        var name = 'hepCallback' + (sequence++);
        window[name] = function (result) {
            delete window[name];
            if (callback) {
                callback(typeof result === 'string' ? JSON.parse(result) : result);
            }
        };
        window._dsbridge.call(method, JSON.stringify({data: params, _dscbstub: name}));
    }

    window.hep = {
        requestProfile: function (params, callback) {
            call('requestProfile', params, callback);
        },
        requestPay: function (params, callback) {
            call('requestPay', params, callback);
        },
        requestProof: function (params, callback) {
            call('requestProof', params, callback);
        }
    };
})();
